/*
 * Maps the pairing of a managing unit's budget revenue code with a TCE budget revenue code, stored
 * in TCE.RelacionamentoReceitaOrcamentaria, where the UG code column is unique. The import
 * annotations place the UG code in columns 7 to 17, the TCE code in 18 to 28, the posting flag in
 * 29 and the description in 30 to 284. getNamedQuery counts stored rows with the same UG code.
 * montaIdentificadorRegistro labels a raw line with both codes read from those columns. Each field
 * has a setter that notifies the inherited changeSupport. Equality and hashing follow the
 * generated id and fall back to object identity before the id exists.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.AtributoSimples;
import br.gov.pi.tce.sagres.importacao.MapeamentoDireto;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;

/**
 * Associação entre o código de receita orçamentária da UG e o código de receita
 * orçamentária da tabela do TCE (tela CadRelacionamentoReceitaOrcamentaria).
 */
@Entity
@Table(name = "RelacionamentoReceitaOrcamentaria", schema = "TCE", uniqueConstraints = {
    @UniqueConstraint(columnNames = {"nu_RecOrcamentariaUG"})})
@NamedQueries({@NamedQuery(name = "RelacionamentoReceitaOrcamentaria.naoDeveExistir", query = "select count(*) "
    + "from RelacionamentoReceitaOrcamentaria obj where obj.numeroReceitaOrcamentariaUG = :numeroReceitaOrcamentariaUG")})
public class RelacionamentoReceitaOrcamentaria extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    // The database generates the id on insert, so a new instance has a null id until it is
    // flushed; equals and hashCode branch on that.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_RelReceitaOrcamentaria", nullable = false)
    private Integer idRelReceitaOrcamentaria;

    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    // Declared with import columns 18 to 28, target class CodigoReceitaOrcamentaria, numero as the
    // mapped property and String as its parameter type.
    @NotNull(message = "O código da receita orçamentária do TCE é de preenchimento obrigatório.")
    @JoinColumn(name = "id_CodRecOrcamentaria", referencedColumnName = "id_CodRecOrcamentaria", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 18, fim = 28, classeAlvo = CodigoReceitaOrcamentaria.class, mapeamento = "numero", typeParametroMapeamento = String.class, nomeCampo = "Código da receita orçamentária do TCE")
    private CodigoReceitaOrcamentaria codigoReceitaOrcamentaria;

    // Import columns 7 to 17 supply 11 characters, within the 20 that the column and the Length
    // check allow. The table's unique constraint on this column rejects a second row with the same
    // value.
    @NotEmpty(message = "O código da receita orçamentária da UG é de preenchimento obrigatório.")
    @Length(max = 20, message = "O código da receita orçamentária da UG pode ter no máximo 20 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_RecOrcamentariaUG", nullable = false, length = 20)
    @AtributoSimples(inicio = 7, fim = 17, nomeCampo = "Código da receita orçamentária da UG")
    private String numeroReceitaOrcamentariaUG;

    // Required and non-empty; import columns 30 to 284 give exactly the 255 characters the column
    // holds.
    @NotEmpty(message = "A descrição da receita orçamentária da UG é de preenchimento obrigatório.")
    @Length(max = 255, message = "A descrição da receita orçamentária da UG pode ter no máximo 255 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_ReceitaOrcUG", nullable = false, length = 255)
    @AtributoSimples(inicio = 30, fim = 284, nomeCampo = "Descrição da receita orçamentária da UG")
    private String descricaoReceitaOrcamentariaUG;

    // Indica se o código recebe lançamentos
    @Column(name = "st_Lancamento")
    @AtributoSimples(inicio = 29, fim = 29, nomeCampo = "Recebe lançamentos (S/N)")
    private Boolean statusLancamento;

    // Has no import columns, yet both validation and the non-null join column require it.
    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    // Elenco de contas (a coluna entra na restrição única recriada por AtualizarUniqueConstraint)
    @JoinColumn(name = "id_ElencoContas", referencedColumnName = "id_ElencoContas", nullable = true)
    @ManyToOne(fetch = FetchType.LAZY)
    private PlanoConta planoConta;

    public RelacionamentoReceitaOrcamentaria() {
    }

    public Integer getIdRelReceitaOrcamentaria() {
        return idRelReceitaOrcamentaria;
    }

    // Unlike the other entities here, the id has a setter, and it fires a change event like the
    // rest.
    public void setIdRelReceitaOrcamentaria(Integer newValue) {
        Integer oldValue = this.idRelReceitaOrcamentaria;
        this.idRelReceitaOrcamentaria = newValue;
        changeSupport.firePropertyChange("idRelReceitaOrcamentaria", oldValue, newValue);
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(Short newValue) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = newValue;
        changeSupport.firePropertyChange("anoReferencia", oldValue, newValue);
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short newValue) {
        Short oldValue = this.mesReferencia;
        this.mesReferencia = newValue;
        changeSupport.firePropertyChange("mesReferencia", oldValue, newValue);
    }

    public CodigoReceitaOrcamentaria getCodigoReceitaOrcamentaria() {
        return codigoReceitaOrcamentaria;
    }

    public void setCodigoReceitaOrcamentaria(CodigoReceitaOrcamentaria newValue) {
        CodigoReceitaOrcamentaria oldValue = this.codigoReceitaOrcamentaria;
        this.codigoReceitaOrcamentaria = newValue;
        changeSupport.firePropertyChange("codigoReceitaOrcamentaria", oldValue, newValue);
    }

    public String getNumeroReceitaOrcamentariaUG() {
        return numeroReceitaOrcamentariaUG;
    }

    public void setNumeroReceitaOrcamentariaUG(String newValue) {
        String oldValue = this.numeroReceitaOrcamentariaUG;
        this.numeroReceitaOrcamentariaUG = newValue;
        changeSupport.firePropertyChange("numeroReceitaOrcamentariaUG", oldValue, newValue);
    }

    public String getDescricaoReceitaOrcamentariaUG() {
        return descricaoReceitaOrcamentariaUG;
    }

    public void setDescricaoReceitaOrcamentariaUG(String newValue) {
        String oldValue = this.descricaoReceitaOrcamentariaUG;
        this.descricaoReceitaOrcamentariaUG = newValue;
        changeSupport.firePropertyChange("descricaoReceitaOrcamentariaUG", oldValue, newValue);
    }

    public Boolean getStatusLancamento() {
        return statusLancamento;
    }

    public void setStatusLancamento(Boolean newValue) {
        Boolean oldValue = this.statusLancamento;
        this.statusLancamento = newValue;
        changeSupport.firePropertyChange("statusLancamento", oldValue, newValue);
    }

    public UnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public void setUnidadeGestora(UnidadeGestora newValue) {
        UnidadeGestora oldValue = this.unidadeGestora;
        this.unidadeGestora = newValue;
        changeSupport.firePropertyChange("unidadeGestora", oldValue, newValue);
    }

    public PlanoConta getPlanoConta() {
        return planoConta;
    }

    public void setPlanoConta(PlanoConta newValue) {
        PlanoConta oldValue = this.planoConta;
        this.planoConta = newValue;
        changeSupport.firePropertyChange("planoConta", oldValue, newValue);
    }

    @Override
    public int hashCode() {
        // An unsaved instance falls back to System.identityHashCode. This stays consistent with
        // equals, which treats unsaved instances as equal only to themselves.
        return (getIdRelReceitaOrcamentaria() != null ? getIdRelReceitaOrcamentaria().hashCode() : System.identityHashCode(this));
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RelacionamentoReceitaOrcamentaria)) {
            return false;
        }
        RelacionamentoReceitaOrcamentaria other = (RelacionamentoReceitaOrcamentaria) object;
        // Registros ainda não gravados só são iguais a si mesmos
        if (this.getIdRelReceitaOrcamentaria() == null || other.getIdRelReceitaOrcamentaria() == null) {
            return false;
        }
        // Ids 12 and 12 give true; ids 12 and 13 give false.
        return this.getIdRelReceitaOrcamentaria().equals(other.getIdRelReceitaOrcamentaria());
    }

    @Override
    public String toString() {
        // Null fields print as "null", as in "1112.01 - null" when the description is missing.
        return this.getNumeroReceitaOrcamentariaUG() + " - " + this.getDescricaoReceitaOrcamentariaUG();
    }

    // Casts obj, so any argument that is not a RelacionamentoReceitaOrcamentaria throws
    // ClassCastException.
    public Query getNamedQuery(Object obj, EntityManager em) {
        RelacionamentoReceitaOrcamentaria entity = (RelacionamentoReceitaOrcamentaria) obj;
        // Counts stored rows whose UG code matches, across every unit and plan, so a nonzero count
        // means the code is already stored.
        Query q = em.createNamedQuery("RelacionamentoReceitaOrcamentaria.naoDeveExistir");
        q.setParameter("numeroReceitaOrcamentariaUG", entity.getNumeroReceitaOrcamentariaUG());
        return q;
    }

    public String montaIdentificadorRegistro(String row) {
        try {
            // substring(6, 17) and substring(17, 28) are the zero-based forms of import columns 7
            // to 17 and 18 to 28, 11 characters each. A line of 28 characters is the shortest that
            // avoids the fallback.
            return " Id: Código da receita da UG " + row.substring(6, 17) + ", Código da receita do TCE " + row.substring(17, 28);
        } catch (Exception ex) {
            // A short line or a null row lands here, and the label falls back to echoing the raw
            // line.
            return "Linha do Arquivo [" + row + "]";
        }
    }
}

/*
 * Holds one monthly amount received in a transfer, stored in TCE.TransferenciaRecebida and
 * described for import by position annotations over a fixed-width text row. The transfer type is
 * read at position 19 and used with TipoTransferencia's numero property. The two UG codes and the
 * funding-source code go into transient strings, and the amount comes from positions 20 to 35.
 * getNamedQuery builds a count over type, both UGs, funding source, year and month.
 * inicializaTransientes copies those codes back from the linked entities, and
 * montaIdentificadorRegistro labels a row for messages. Setters report each change through the
 * inherited changeSupport.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.AtributoChave;
import br.gov.pi.tce.sagres.importacao.AtributoSimples;
import br.gov.pi.tce.sagres.importacao.MapeamentoDireto;
import br.gov.pi.tce.sagres.importacao.MapeamentoIndireto;
import br.gov.pi.tce.sagres.importacao.Somar;

import java.io.Serializable;
import java.math.BigDecimal;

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
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Range;

/**
 * Transferência financeira recebida pela UG (transferidora: código da tabela de UGs; beneficiada: unidade administrada pela UG).
 */
@Entity
@Table(name = "TransferenciaRecebida", schema = "TCE")
@NamedQueries({@NamedQuery(name = "TransferenciaRecebida.naoDeveExistir", query = "select count(*) from TransferenciaRecebida obj "
    + "where obj.tipoTransferencia = :tipoTransferencia and obj.unidadeGestoraTransferidora = :unidadeGestoraTransferidora "
    + "and obj.unidadeGestoraBeneficiada = :unidadeGestoraBeneficiada and obj.relacionamentoFonteRecurso = :relacionamentoFonteRecurso "
    + "and obj.anoReferencia = :anoReferencia and obj.mesReferencia = :mesReferencia")})
public class TransferenciaRecebida extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_TransferenciaRecebida", nullable = false)
    private Integer idTransferenciaRecebida;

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

    @NotNull(message = "O tipo da transferência é de preenchimento obrigatório.")
    @JoinColumn(name = "id_TipoTransferencia", referencedColumnName = "ID_TIPOTRANSFERENCIA", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 19, fim = 19, classeAlvo = TipoTransferencia.class, mapeamento = "numero", typeParametroMapeamento = Integer.class, nomeCampo = "Tipo da transferência")
    private TipoTransferencia tipoTransferencia;

    @NotNull(message = "A unidade gestora transferidora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestoraTransferidora", referencedColumnName = "id_CodUGestoraAdm", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private CodigoUGestoraAdm unidadeGestoraTransferidora;

    @Transient
    @AtributoChave(inicio = 7, fim = 12, classeAlvo = CodigoUGestoraAdm.class, mapeamento = "numeroUGAdm", nomeCampo = "Unidade gestora transferidora")
    private String numeroUGTransferidora;

    @NotNull(message = "A unidade gestora beneficiada é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestoraBeneficiada", referencedColumnName = "id_UGestoraAdm", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private UnidadeGestoraAdm unidadeGestoraBeneficiada;

    @Transient
    @AtributoChave(inicio = 13, fim = 18, classeAlvo = UnidadeGestoraAdm.class, mapeamento = "numeroUGAdm", nomeCampo = "Unidade gestora beneficiada")
    private String numeroUGBeneficiada;

    @NotNull(message = "A fonte de recurso é de preenchimento obrigatório.")
    @JoinColumn(name = "id_RelacionamentoFonteRecurso", referencedColumnName = "id_RelacionamentoFonteRecurso", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private RelacionamentoFonteRecurso relacionamentoFonteRecurso;

    @Transient
    @AtributoChave(inicio = 36, fim = 41, classeAlvo = RelacionamentoFonteRecurso.class, mapeamento = "codigoFonteRecursoUG", nomeCampo = "Código da fonte de recurso")
    private String codigoFonteRecursoUG;

    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    @NotNull(message = "O valor recebido é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_MensalRecebido", nullable = false, precision = 23, scale = 2)
    @AtributoSimples(inicio = 20, fim = 35, nomeCampo = "Valor mensal")
    @Somar
    private BigDecimal valorMensalRecebido;

    public TransferenciaRecebida() {
    }

    public Integer getIdTransferenciaRecebida() {
        return idTransferenciaRecebida;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(Short newValue) {
        // Keeps the old value so that the change notification carries both old and new values;
        // every setter in this class follows the same pattern.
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

    public TipoTransferencia getTipoTransferencia() {
        return tipoTransferencia;
    }

    public void setTipoTransferencia(TipoTransferencia newValue) {
        TipoTransferencia oldValue = this.tipoTransferencia;
        this.tipoTransferencia = newValue;
        changeSupport.firePropertyChange("tipoTransferencia", oldValue, newValue);
    }

    public CodigoUGestoraAdm getUnidadeGestoraTransferidora() {
        return unidadeGestoraTransferidora;
    }

    public void setUnidadeGestoraTransferidora(CodigoUGestoraAdm newValue) {
        CodigoUGestoraAdm oldValue = this.unidadeGestoraTransferidora;
        this.unidadeGestoraTransferidora = newValue;
        changeSupport.firePropertyChange("unidadeGestoraTransferidora", oldValue, newValue);
    }

    public UnidadeGestoraAdm getUnidadeGestoraBeneficiada() {
        return unidadeGestoraBeneficiada;
    }

    public void setUnidadeGestoraBeneficiada(UnidadeGestoraAdm newValue) {
        UnidadeGestoraAdm oldValue = this.unidadeGestoraBeneficiada;
        this.unidadeGestoraBeneficiada = newValue;
        changeSupport.firePropertyChange("unidadeGestoraBeneficiada", oldValue, newValue);
    }

    public RelacionamentoFonteRecurso getRelacionamentoFonteRecurso() {
        return relacionamentoFonteRecurso;
    }

    public void setRelacionamentoFonteRecurso(RelacionamentoFonteRecurso newValue) {
        RelacionamentoFonteRecurso oldValue = this.relacionamentoFonteRecurso;
        this.relacionamentoFonteRecurso = newValue;
        changeSupport.firePropertyChange("relacionamentoFonteRecurso", oldValue, newValue);
    }

    public UnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public void setUnidadeGestora(UnidadeGestora newValue) {
        UnidadeGestora oldValue = this.unidadeGestora;
        this.unidadeGestora = newValue;
        changeSupport.firePropertyChange("unidadeGestora", oldValue, newValue);
    }

    public void setValorMensalRecebido(BigDecimal newValue) {
        BigDecimal oldValue = this.valorMensalRecebido;
        this.valorMensalRecebido = newValue;
        changeSupport.firePropertyChange("valorMensalRecebido", oldValue, newValue);
    }

    public String getNumeroUGTransferidora() {
        return numeroUGTransferidora;
    }

    public String getNumeroUGBeneficiada() {
        return numeroUGBeneficiada;
    }

    public String getCodigoFonteRecursoUG() {
        return codigoFonteRecursoUG;
    }

    @Override
    public int hashCode() {
        // Uses the id's hash once the id exists, and the identity hash before that. After insert
        // assigns the id, the hash changes, so an instance placed in a hash-based collection while
        // unsaved is not found there afterwards.
        return (getIdTransferenciaRecebida() != null ? getIdTransferenciaRecebida().hashCode() : System.identityHashCode(this));
    }

    @Override
    public boolean equals(Object object) {
        // The same reference is always equal, which is the only way an unsaved record can match.
        if (this == object) {
            return true;
        }
        if (!(object instanceof TransferenciaRecebida)) {
            return false;
        }
        TransferenciaRecebida other = (TransferenciaRecebida) object;
        // Registros ainda não gravados só são iguais a si mesmos
        if (this.getIdTransferenciaRecebida() == null || other.getIdTransferenciaRecebida() == null) {
            return false;
        }
        // Saved records are equal only when their ids match by value.
        return this.getIdTransferenciaRecebida().equals(other.getIdTransferenciaRecebida());
    }

    @Override
    public String toString() {
        // Prints an empty string for each missing association, for example "Transferência: 1 De:
        // 000001 Para: 000002 Mês/Ano: 3/2019". Reading the codes goes through lazy associations,
        // so it may load them.
        return "Transferência: " + (getTipoTransferencia() != null ? getTipoTransferencia().getNumero() : "") + " De: " + (getUnidadeGestoraTransferidora() != null ? getUnidadeGestoraTransferidora().getNumeroUGAdm() : "") + " Para: " + (getUnidadeGestoraBeneficiada() != null ? getUnidadeGestoraBeneficiada().getNumeroUGAdm() : "") + " Mês/Ano: " + getMesReferencia() + "/" + getAnoReferencia();
    }

    // Reads the six key values from obj, not from this instance, and casts it, so any other type
    // fails with ClassCastException. A count above zero means a stored row already has the same
    // type, both UGs, funding source, year and month.
    public Query getNamedQuery(Object obj, EntityManager em) {
        TransferenciaRecebida entity = (TransferenciaRecebida) obj;
        // The named query compares the associations as entities, so each must be a managed or
        // detached instance with its id.
        Query q = em.createNamedQuery("TransferenciaRecebida.naoDeveExistir");
        q.setParameter("tipoTransferencia", entity.getTipoTransferencia());
        q.setParameter("unidadeGestoraTransferidora", entity.getUnidadeGestoraTransferidora());
        q.setParameter("unidadeGestoraBeneficiada", entity.getUnidadeGestoraBeneficiada());
        q.setParameter("relacionamentoFonteRecurso", entity.getRelacionamentoFonteRecurso());
        q.setParameter("anoReferencia", entity.getAnoReferencia());
        q.setParameter("mesReferencia", entity.getMesReferencia());
        return q;
    }

    // Copies the codes from the linked entities into the transient fields, so they agree with what
    // is stored. A null association leaves its code unchanged.
    public void inicializaTransientes() {
        if (unidadeGestoraTransferidora != null) {
            numeroUGTransferidora = unidadeGestoraTransferidora.getNumeroUGAdm();
        }
        if (unidadeGestoraBeneficiada != null) {
            numeroUGBeneficiada = unidadeGestoraBeneficiada.getNumeroUGAdm();
        }
        if (relacionamentoFonteRecurso != null) {
            codigoFonteRecursoUG = relacionamentoFonteRecurso.getCodigoFonteRecursoUG();
        }
    }

    public String montaIdentificadorRegistro(String row) {
        try {
            // substring(6, 12) covers positions 7 to 12, the transferring UG, substring(12, 18)
            // covers the receiving UG, and substring(18, 19) covers the transfer type, matching
            // the annotations above.
            return " Id: UG transferidora " + row.substring(6, 12) + ", UG beneficiada " + row.substring(12, 18)
                    + ", Tipo da transferência " + row.substring(18, 19);
        } catch (Exception ex) {
            // Reached when the row is shorter than 19 characters or is null; a null row prints as
            // "null" inside the brackets.
            return "Linha do Arquivo [" + row + "]";
        }
    }
}

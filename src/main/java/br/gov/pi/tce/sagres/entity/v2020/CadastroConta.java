/*
 * Persists a bank account of a managing unit and carries its fixed-width layout: bank, agency,
 * account, type and description come from annotated slices of a record line. The administrative
 * unit is reached through the transient numeroUGAdm key. inicializaTransientes copies that key
 * back from a loaded unidadeGestoraAdm. getNamedQuery counts stored accounts with the same bank,
 * agency, account and type, and montaIdentificadorRegistro labels a raw line for messages. Every
 * setter reports its change through the inherited changeSupport.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.AtributoChave;
import br.gov.pi.tce.sagres.importacao.AtributoSimples;
import br.gov.pi.tce.sagres.importacao.MapeamentoDireto;
import br.gov.pi.tce.sagres.importacao.MapeamentoIndireto;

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
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;

/**
 * Conta bancária da UG (tabela TCE.CADASTROCONTA). O Login grava a conta "Caixa" padrão (banco "000",
 * agência "000000", conta "000000000000", tipo de conta 1). A coluna id_ElencoConta (elenco de contas)
 * faz parte da restrição única recriada por AtualizarUniqueConstraint.
 */
@Entity
@Table(name = "CadastroConta", schema = "TCE")
@NamedQueries({@NamedQuery(name = "CadastroConta.naoDeveExistir", query = "select count(*) from CadastroConta obj "
    + "where obj.codigoBanco = :codigoBanco and obj.numeroAgencia = :numeroAgencia and obj.numeroConta = :numeroConta "
    + "and obj.tipoContaBancaria = :tipoContaBancaria")})
public class CadastroConta extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    // Identity key generated by the database. It is null before insert and is the only input to
    // hashCode and equals.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_CadastroContas", nullable = false)
    private Integer idCadastroContas;

    // Reference year, validated to 2000..2020. It has no file position.
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    // Reference month, validated to 1..13, one value wider than the 1..12 accepted by
    // AtualizacaoOrcamentaria.
    @Range(min = 1, max = 13, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    // Required bank, matched on CodigoBanco.numero using the three characters at positions 7 to 9
    // as a String.
    @NotNull(message = "O banco é de preenchimento obrigatório.")
    @JoinColumn(name = "id_Banco", referencedColumnName = "id_Banco", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 7, fim = 9, classeAlvo = CodigoBanco.class, mapeamento = "numero", typeParametroMapeamento = String.class, nomeCampo = "Código do banco")
    private CodigoBanco codigoBanco;

    // Agency text from positions 10 to 15: six characters, equal to both the column length and the
    // @Length limit. @NotEmpty rejects null and empty text.
    @NotEmpty(message = "O número da agência é de preenchimento obrigatório.")
    @Length(max = 6, message = "O número da agência deve ter no máximo 6 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_Agencia", nullable = false, length = 6)
    @AtributoSimples(inicio = 10, fim = 15, nomeCampo = "Número da agência")
    private String numeroAgencia;

    // Account text from positions 16 to 27: twelve characters, again equal to the column length.
    @NotEmpty(message = "O número da conta é de preenchimento obrigatório.")
    @Length(max = 12, message = "O número da conta deve ter no máximo 12 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_Conta", nullable = false, length = 12)
    @AtributoSimples(inicio = 16, fim = 27, nomeCampo = "Número da conta")
    private String numeroConta;

    // Description from positions 35 to 134, exactly the 100 characters the column allows.
    @NotEmpty(message = "A descrição da conta é de preenchimento obrigatório.")
    @Length(max = 100, message = "A descrição da conta deve ter no máximo 100 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_Conta", nullable = false, length = 100)
    @AtributoSimples(inicio = 35, fim = 134, nomeCampo = "Descrição da conta")
    private String descricao;

    // Required account type, matched by numero from the single character at position 28, parsed as
    // Short.
    @NotNull(message = "O tipo da conta bancária é de preenchimento obrigatório.")
    @JoinColumn(name = "id_TipoContaBancaria", referencedColumnName = "id_TipoContaBancaria", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 28, fim = 28, classeAlvo = TipoContaBancaria.class, mapeamento = "numero", typeParametroMapeamento = Short.class, nomeCampo = "Tipo da conta bancária")
    private TipoContaBancaria tipoContaBancaria;

    // Optional link to the administrative managing unit. It has no position of its own and pairs
    // with numeroUGAdm below.
    @JoinColumn(name = "id_UGestoraAdm", referencedColumnName = "id_UGestoraAdm", nullable = true)
    @ManyToOne(fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private UnidadeGestoraAdm unidadeGestoraAdm;

    // Transient key from positions 29 to 34 (six characters), targeted at
    // UnidadeGestoraAdm.numeroUGAdm. It is refilled by inicializaTransientes and never stored in
    // this table.
    @Transient
    @AtributoChave(inicio = 29, fim = 34, classeAlvo = UnidadeGestoraAdm.class, mapeamento = "numeroUGAdm", nomeCampo = "Número da unidade gestora")
    private String numeroUGAdm;

    // Optional link to the chart of accounts. The join column id_ElencoConta refers to
    // id_ElencoContas on PlanoConta's table, and no file position fills it.
    @JoinColumn(name = "id_ElencoConta", referencedColumnName = "id_ElencoContas", nullable = true)
    @ManyToOne(fetch = FetchType.LAZY)
    private PlanoConta planoConta;

    public CadastroConta() {
    }

    public Integer getIdCadastroContas() {
        return idCadastroContas;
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

    public CodigoBanco getCodigoBanco() {
        return codigoBanco;
    }

    public void setCodigoBanco(CodigoBanco newValue) {
        CodigoBanco oldValue = this.codigoBanco;
        this.codigoBanco = newValue;
        changeSupport.firePropertyChange("codigoBanco", oldValue, newValue);
    }

    public String getNumeroAgencia() {
        return numeroAgencia;
    }

    public void setNumeroAgencia(String newValue) {
        String oldValue = this.numeroAgencia;
        this.numeroAgencia = newValue;
        changeSupport.firePropertyChange("numeroAgencia", oldValue, newValue);
    }

    public String getNumeroConta() {
        return numeroConta;
    }

    public void setNumeroConta(String newValue) {
        String oldValue = this.numeroConta;
        this.numeroConta = newValue;
        changeSupport.firePropertyChange("numeroConta", oldValue, newValue);
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String newValue) {
        String oldValue = this.descricao;
        this.descricao = newValue;
        changeSupport.firePropertyChange("descricao", oldValue, newValue);
    }

    public TipoContaBancaria getTipoContaBancaria() {
        return tipoContaBancaria;
    }

    public void setTipoContaBancaria(TipoContaBancaria newValue) {
        TipoContaBancaria oldValue = this.tipoContaBancaria;
        this.tipoContaBancaria = newValue;
        changeSupport.firePropertyChange("tipoContaBancaria", oldValue, newValue);
    }

    public UnidadeGestoraAdm getUnidadeGestoraAdm() {
        return unidadeGestoraAdm;
    }

    public void setUnidadeGestoraAdm(UnidadeGestoraAdm newValue) {
        UnidadeGestoraAdm oldValue = this.unidadeGestoraAdm;
        this.unidadeGestoraAdm = newValue;
        changeSupport.firePropertyChange("unidadeGestoraAdm", oldValue, newValue);
    }

    public PlanoConta getPlanoConta() {
        return planoConta;
    }

    public void setPlanoConta(PlanoConta newValue) {
        PlanoConta oldValue = this.planoConta;
        this.planoConta = newValue;
        changeSupport.firePropertyChange("planoConta", oldValue, newValue);
    }

    public String getNumeroUGAdm() {
        return numeroUGAdm;
    }

    // The hash uses only the id, so every unsaved account hashes to 0, and the value changes when
    // the id is assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdCadastroContas() != null ? getIdCadastroContas().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Equal when the ids match. Two unsaved accounts (both ids null) compare equal, while a
        // saved account and an unsaved one do not.
        if (!(object instanceof CadastroConta)) {
            return false;
        }
        CadastroConta other = (CadastroConta) object;
        if ((this.getIdCadastroContas() == null && other.getIdCadastroContas() != null) || (this.getIdCadastroContas() != null && !this.getIdCadastroContas().equals(other.getIdCadastroContas()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Example: account "000000000000" with description "Caixa" prints "000000000000 - Caixa";
        // missing parts print as null.
        return this.getNumeroConta() + " - " + this.getDescricao();
    }

    // Reads from obj, which must be a CadastroConta, and counts stored accounts with the same
    // bank, agency, account number and type. Reference year, month and managing unit are not
    // compared, so the same account stored under another unit or period still counts.
    public Query getNamedQuery(Object obj, EntityManager em) {
        CadastroConta entity = (CadastroConta) obj;
        Query q = em.createNamedQuery("CadastroConta.naoDeveExistir");
        q.setParameter("codigoBanco", entity.getCodigoBanco());
        q.setParameter("numeroAgencia", entity.getNumeroAgencia());
        q.setParameter("numeroConta", entity.getNumeroConta());
        q.setParameter("tipoContaBancaria", entity.getTipoContaBancaria());
        return q;
    }

    // Copies the unit number back from the linked unidadeGestoraAdm. When that link is null,
    // numeroUGAdm keeps its current value.
    public void inicializaTransientes() {
        if (unidadeGestoraAdm != null) {
            numeroUGAdm = unidadeGestoraAdm.getNumeroUGAdm();
        }
    }

    // Slices the line with 0-based offsets that line up with the annotated positions: (6, 9) is
    // positions 7 to 9 (bank), (9, 15) is 10 to 15 (agency), and (15, 27) is 16 to 27 (account).
    public String montaIdentificadorRegistro(String row) {
        try {
            return " Id: Banco " + row.substring(6, 9) + ", Agência " + row.substring(9, 15) + ", Conta " + row.substring(15, 27);
        } catch (Exception ex) {
            return "Linha do Arquivo [" + row + "]";
        }
    }
}
